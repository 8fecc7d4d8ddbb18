/*
 * Holds a user's profile and session fields as mapped from JSON. It derives a lowercase initials
 * string from the nickname, or from the user name when the nickname is empty, for contact sorting
 * and grouping. getPinYin fills two transient caches, pinYin and firstLetter, together on first
 * use; getFirstLetter and compareTo read them through it, and setNickName clears pinYin so the
 * next call recomputes both. equals and hashCode depend on userId alone, and the Parcel
 * constructor and writeToParcel copy the non-transient fields in one fixed order.
 */
package com.albenix.diandian_android.component.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * 用户。服务器返回的用户信息（Gson 映射），登录后整份存进 SharedPreferences；
 * 在界面之间作为 Parcelable 传递。userName、mobile、phone 都是手机号。
 * 通讯录排序按昵称的拼音首字母（getPinYin/getFirstLetter）。
 */
public class User implements Parcelable, Comparable<User> {
    private long userId;
    private String userName;
    private String password;
    private String smsCode;
    private String mobile;
    private String phone;
    private String nickName;
    private String avatar;
    private String userCode;
    private String token;
    private int sex;
    private String age;
    private String height;
    private String weight;
    private String hobby;
    private String school;
    private String career;
    private String city;
    private String bz;
    private boolean login;
    private boolean friend;
    /** 选群成员时标记已在群里的人 */
    public transient boolean isBelongGroup;
    /**
     * These are transient, so Gson skips these caches and they are never written to a parcel; both
     * start null, and a User rebuilt from a parcel recomputes them on demand.
     */
    private transient String pinYin;
    private transient String firstLetter;

    public User() {
    }

    public User(String userName) {
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        // Clearing the cache makes the next getPinYin rebuild both pinYin and firstLetter from the
        // new nickname; without this, the old sort key and group would remain.
        pinYin = null;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isFriend() {
        return friend;
    }

    /**
     * 昵称（没有昵称时用用户名）每个字的拼音首字母，小写，例如"张三" → "zs"。
     * 同时算出 getFirstLetter 用的分组字母。
     */
    public String getPinYin() {
        if (pinYin == null) {
            // An empty nickname counts as missing and falls back to userName. If both are null,
            // the loop is skipped, pinYin becomes "" and the group is "#".
            String name = nickName != null && nickName.length() > 0 ? nickName : userName;
            StringBuilder builder = new StringBuilder();
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    // Each char yields exactly one letter, so the result is as long as the name;
                    // for example, "Li三" becomes "Li" plus the initial of 三, which gives "lis"
                    // after lowercasing.
                    builder.append(initialOf(name.charAt(i)));
                }
            }
            // Lowercasing here folds ASCII capitals, so "Tom" becomes "tom" and groups under "t".
            pinYin = builder.toString().toLowerCase();
            char first = pinYin.length() > 0 ? pinYin.charAt(0) : '#';
            // Only a to z count as a group letter; a leading digit, a symbol or an unmatched '#'
            // gives "#", for example "123" → "#".
            firstLetter = first >= 'a' && first <= 'z' ? String.valueOf(first) : "#";
        }
        return pinYin;
    }

    /**
     * 分组字母 a-z，其余为 "#"
     */
    public String getFirstLetter() {
        // Called only for its side effect: firstLetter is assigned nowhere but inside getPinYin,
        // so without this call it could still be null.
        getPinYin();
        return firstLetter;
    }

    /** GB2312 一级汉字按拼音排列，各声母的起始区位码 */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Letter i covers codes from GB_BOUNDS[i] up to but not including GB_BOUNDS[i+1], so the 23
     * letters use all 24 bounds; i, u and v get no range because no pinyin syllable starts with
     * them.
     */
    private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

    private static char initialOf(char c) {
        // ASCII is returned unchanged, so Latin letters, digits and punctuation keep their own
        // character.
        if (c < 0x80) {
            return c;
        }
        try {
            // A character GB2312 cannot encode does not come out as two bytes here, so it skips
            // the lookup and returns '#'.
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Turns the two bytes into a row-column code by subtracting 0xA0 from each; for
                // example, bytes 0xB0 and 0xA1 give 16 × 100 + 1 = 1601, which falls in the first
                // range and yields 'a'.
                int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    // Codes below the first bound, or at or above the last one, match no range and
                    // fall through to '#'.
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return GB_LETTERS.charAt(i);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The charset is looked up by name; if it is unavailable, the error is only printed
            // and the character becomes '#'.
            e.printStackTrace();
        }
        return '#';
    }

    @Override
    public int compareTo(User another) {
        // Groups sort a to z first, with "#" last: if exactly one side is "#", that side sorts
        // after. Otherwise the whole pinyin strings decide, for example "zs" < "zsf", and two "#"
        // names compare by their raw strings, so "123" < "9".
        String mine = getFirstLetter();
        String other = another.getFirstLetter();
        // "#" 排在字母之后
        if (!mine.equals(other) && (mine.equals("#") || other.equals("#"))) {
            return mine.equals("#") ? 1 : -1;
        }
        // Within the same group this is plain String.compareTo, so the order follows character
        // codes, not the locale.
        return getPinYin().compareTo(another.getPinYin());
    }

    @Override
    public boolean equals(Object o) {
        // Two users are equal whenever their userIds match, whatever their names or other fields,
        // so list lookups such as contains or remove are keyed on id.
        return o instanceof User && ((User) o).userId == userId;
    }

    @Override
    public int hashCode() {
        // Uses the same folding as Long.hashCode, high 32 bits XOR low 32 bits, so userId 5 hashes
        // to 5; this stays consistent with equals.
        return (int) (userId ^ (userId >>> 32));
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go in the same position in
     * both methods, or every later field is misread.
     */
    protected User(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
        password = in.readString();
        smsCode = in.readString();
        mobile = in.readString();
        phone = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        userCode = in.readString();
        token = in.readString();
        sex = in.readInt();
        age = in.readString();
        height = in.readString();
        weight = in.readString();
        hobby = in.readString();
        school = in.readString();
        career = in.readString();
        city = in.readString();
        bz = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        login = in.readByte() != 0;
        friend = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(password);
        dest.writeString(smsCode);
        dest.writeString(mobile);
        dest.writeString(phone);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(userCode);
        dest.writeString(token);
        dest.writeInt(sex);
        dest.writeString(age);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(hobby);
        dest.writeString(school);
        dest.writeString(career);
        dest.writeString(city);
        dest.writeString(bz);
        dest.writeByte((byte) (login ? 1 : 0));
        dest.writeByte((byte) (friend ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written, with no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field under the name CREATOR; newArray lets the system rebuild User
     * arrays.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
