package com.albenix.diandian_android.component.entity.response;

/**
 * 个人资料（他人主页、聊天用户信息、上级分销用户）
 * isfrend: "1" 当前用户已关注该用户，"0" 未关注
 */
public class PersonalEntity {
    private String userId;
    private String nickName;
    private String avatar;
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String hobby;
    private String phone;
    private String school;
    private String career;
    private String city;
    private String bz;
    private String isfrend;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHobby() {
        return hobby;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchool() {
        return school;
    }

    public String getCareer() {
        return career;
    }

    public String getCity() {
        return city;
    }

    public String getBz() {
        return bz;
    }

    public String getIsfrend() {
        return isfrend;
    }

    public void setIsfrend(String isfrend) {
        this.isfrend = isfrend;
    }
}
