/*
 * One card entry in a ResponseDto result, with its own status and message beside the three card
 * numbers.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * API返回的单张卡的查询结果
 */
@Data
public class CardNumDto {

    private String status;

    private String message;

    private String msisdn;

    private String iccid;

    private String imsi;
}
