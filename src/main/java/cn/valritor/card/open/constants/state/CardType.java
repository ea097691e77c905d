/*
 * The three kinds of card number, each carrying the lowercase name of the matching Card field.
 */
package cn.valritor.card.open.constants.state;

/**
 * 卡号类型
 */
public enum CardType {

    MSISDN("msisdn"),
    ICCID("iccid"),
    IMSI("imsi");

    String message;

    CardType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
