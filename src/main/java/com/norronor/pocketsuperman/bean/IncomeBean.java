/*
 * Income record with String id, Name, State, Date, num and IniteCode fields plus CommBean's status
 * fields; every value, the date included, is kept as text.
 */
package com.norronor.pocketsuperman.bean;

public class IncomeBean extends CommBean {

    /**
     * Lowercase id, unlike the capitalized fields, so setId uses this.id to reach it.
     */
    private String id;
    private String Name;
    private String State;
    private String Date;
    private String num;
    private String IniteCode;
    public void setIniteCode(String initeCode) {
        IniteCode = initeCode;
    }
    public String getIniteCode() {
        return IniteCode;
    }

    public void setName(String name) {
        Name = name;
    }
    public String getName() {
        return Name;
    }

    public void setState(String state) {
        State = state;
    }



    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getState() {
        return State;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return Date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
