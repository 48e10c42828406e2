/*
 * Team member record that holds an Id, Name, Grade and gradeCode, TuiJianNum, Date, GongXian,
 * imgUrl and initeCode as Strings, plus two boolean flags, on top of CommBean's status fields. All
 * values are set and read through plain accessors.
 */
package com.norronor.pocketsuperman.bean;

public class TeamBean extends CommBean {
   private String Id;
    private String Name;
    private String Grade;
    private String gradeCode;
    private String TuiJianNum;
    private String Date;
    private String GongXian;
   private String imgUrl;

    private String initeCode;//邀请码
    /**
     * Primitive boolean, so it is false until set; its getter is named isTiaoZuanActivity.
     */
    private boolean TiaoZuanActivity;//是否参加了挑战赛
    /**
     * The field keeps the is prefix, while its accessors are isTuiJian and setTuiJian, the usual
     * bean form for a boolean property named tuiJian.
     */
    private boolean isTuiJian;

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getIniteCode() {
        return initeCode;
    }

    public void setIniteCode(String initeCode) {
        this.initeCode = initeCode;
    }

    public boolean isTiaoZuanActivity() {
        return TiaoZuanActivity;
    }

    public void setTiaoZuanActivity(boolean tiaoZuanActivity) {
        TiaoZuanActivity = tiaoZuanActivity;
    }

    public void setTuiJian(boolean tuiJian) {
        isTuiJian = tuiJian;
    }

    public boolean isTuiJian() {
        return isTuiJian;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {

        return imgUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setGongXian(String gongXian) {
        GongXian = gongXian;
    }

    public String getGongXian() {
        return GongXian;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTuiJianNum() {
        return TuiJianNum;
    }

    public String getGrade() {
        return Grade;
    }

    public String getName() {
        return Name;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }


    public void setTuiJianNum(String tuiJianNum) {
        TuiJianNum = tuiJianNum;
    }

    public String getId() {
        return Id;
    }

    /**
     * Returns Object's default text, the class name and hash code, with no field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
