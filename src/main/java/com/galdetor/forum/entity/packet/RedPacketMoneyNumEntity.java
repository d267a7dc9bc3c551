/*
 * Groups a float money amount, an int count and a message, all set at once by the only constructor
 * and changeable afterwards through setters.
 */
package com.galdetor.forum.entity.packet;

public class RedPacketMoneyNumEntity {
    /**
     * A float, so decimal amounts are held only approximately.
     */
    public float money;
    public int num;
    public String msg;

    public RedPacketMoneyNumEntity(float money, int num, String msg) {
        this.money = money;
        this.num = num;
        this.msg = msg;
    }

    public float getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }

    public int getNum() {
        return num;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
