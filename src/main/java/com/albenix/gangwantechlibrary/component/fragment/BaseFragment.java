package com.albenix.gangwantechlibrary.component.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页各个标签页的基类（TabGroup 切换的 support Fragment）
 */
public class BaseFragment extends Fragment {
}
