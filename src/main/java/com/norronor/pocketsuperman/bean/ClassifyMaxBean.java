/*
 * Holds one classification entry's Id, Name and bianHao as Strings, plus the status fields
 * inherited from CommBean, with one getter and setter per field.
 */
package com.norronor.pocketsuperman.bean;

//分类接口请求的数据
public class ClassifyMaxBean extends CommBean {
    private String Id;
    private String Name;
    private String bianHao;

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setBianHao(String bianHao) {
        this.bianHao = bianHao;
    }

    public String getId() {

        return Id;
    }

    public String getBianHao() {
        return bianHao;
    }

    public String getName() {
        return Name;
    }
}
