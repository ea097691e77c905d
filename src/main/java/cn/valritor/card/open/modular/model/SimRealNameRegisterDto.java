/*
 * Lombok @Data gives each field getters, setters, equals, hashCode and toString; all seventeen
 * fields are Strings, so no format or range is checked when values are set.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * 实名登记信息（由日志的请求参数解析）
 */
@Data
public class SimRealNameRegisterDto {

    private String msisdn;

    private String iccid;

    private String idName;

    private String idNo;

    private String idAddr;

    private String idValiddate;

    private String idExpdate;

    private String gender;

    private String nation;

    private String birthday;

    private String issuingAuthority;

    private String custPhoneNo;

    private String picType;

    private String userPicStr;

    private String idCardPicFaceStr;

    private String idCardPicFrontStr;

    private String idCardPicBackStr;
}
