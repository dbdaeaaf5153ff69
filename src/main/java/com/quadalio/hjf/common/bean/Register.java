package com.quadalio.hjf.common.bean;

import androidx.annotation.Nullable;

import i.a.a.a.c.b;

public class Register {

    private String name;
    private int age;
    private String merchId;
    private SimpleBean simpleBean;

    public int getAge() {
        return age;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getName() {
        return name;
    }

    public SimpleBean getSimpleBean() {
        return simpleBean;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSimpleBean(SimpleBean simpleBean) {
        this.simpleBean = simpleBean;
    }

    /**
     * Objects are equal only when name, age, merchId and simpleBean are all passed to
     * equalsBuilder. A new field takes part only if it is added here too.
     */
    @Override public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Register other = (Register) obj;
        b equalsBuilder = new b();
        equalsBuilder.g(name, other.name);
        equalsBuilder.e(age, other.age);
        equalsBuilder.g(merchId, other.merchId);
        equalsBuilder.g(simpleBean, other.simpleBean);
        return equalsBuilder.v();
    }
}
