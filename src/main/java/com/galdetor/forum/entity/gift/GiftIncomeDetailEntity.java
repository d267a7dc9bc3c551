/*
 * Holds one income section's flag, amount and tip text as plain get/set state; GiftIncomeEntity
 * uses it for both the cash and the gold section.
 */
package com.galdetor.forum.entity.gift;

/**
 * One income section of the gift income page (cash or gold): whether it is open (is_open 1), the
 * amount as the server formats it, and the tip text shown in its help dialog.
 */
public class GiftIncomeDetailEntity {

    /**
     * A plain int, not a boolean; an unset instance reads 0, which is not the open value 1.
     */
    private int is_open;
    private String num;
    private String text;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
