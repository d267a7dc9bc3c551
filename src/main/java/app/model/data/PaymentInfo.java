/*
 * Groups a ClassifyBottomEntity payment bean with limit and offset integers. The constructor
 * stores all three and the getters return them, while the public fields also allow direct changes.
 */
package app.model.data;

import com.galdetor.forum.classify.entity.ClassifyBottomEntity;

public class PaymentInfo {
    public ClassifyBottomEntity.PaymentBean payment;
    public int limit;
    public int offset;

    public PaymentInfo(ClassifyBottomEntity.PaymentBean payment, int limit, int offset) {
        this.payment = payment;
        this.limit = limit;
        this.offset = offset;
    }

    public ClassifyBottomEntity.PaymentBean getPayment() {
        return payment;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }
}
