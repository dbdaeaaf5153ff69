/*
 * Holds a name, an age, a merchant id and a nested SimpleBean. It defines value equality over all
 * four of them using Commons Lang's EqualsBuilder, while the setters and getters are plain
 * pass-throughs.
 */
package com.quadalio.hjf.common.bean;

import androidx.annotation.Nullable;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class Register {

    private String name;
    /**
     * Age is an int, so it defaults to 0 when never set, and two instances without an age compare
     * equal on that field.
     */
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

    @Override public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Register other = (Register) obj;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        // EqualsBuilder treats two null names as equal, and otherwise compares them with
        // String.equals.
        equalsBuilder.append(name, other.name);
        equalsBuilder.append(age, other.age);
        equalsBuilder.append(merchId, other.merchId);
        // The nested bean is compared with SimpleBean's own equals, so Register equality depends
        // on how that class defines it.
        equalsBuilder.append(simpleBean, other.simpleBean);
        // The result is true only when every appended pair matched, for example the same name, age
        // 30, merchId and SimpleBean on both sides.
        return equalsBuilder.isEquals();
    }
}
