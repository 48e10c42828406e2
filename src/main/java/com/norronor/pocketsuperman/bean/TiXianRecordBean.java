/*
 * Withdrawal record with String Id, State, amount, cause and date fields and its own nextPager
 * flag, extending CommBean.
 */
package com.norronor.pocketsuperman.bean;

//提现记录Bean
public class TiXianRecordBean  extends CommBean{
    private String Id;
    private String State;
    private String amount;
    private String cause;
    private String date;
    /**
     * Separate from CommBean's nextPage: setNextPager does not change what getNextPage returns,
     * and both are null until set.
     */
    private Boolean nextPager;

    public String getDate() {
        return date;
    }

    public String getAmount() {

        return amount;
    }

    public String getCause() {

        return cause;
    }

    public String getId() {
        return Id;
    }

    public Boolean getNextPager() {
        return nextPager;
    }

    public String getState() {

        return State;
    }



    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setNextPager(Boolean nextPager) {
        this.nextPager = nextPager;
    }

    public void setState(String state) {
        State = state;
    }
}
