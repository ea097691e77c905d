/*
 * Links cardId and accountId to a card's msisdn, iccid and imsi; Lombok generates accessors.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

@Data
public class CardDto {
    private Long cardId;

    private Long accountId;

    private String msisdn;

    private String iccid;

    private String imsi;

    private Long accountCardId;
}
