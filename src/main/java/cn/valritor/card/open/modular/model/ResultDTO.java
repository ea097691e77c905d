/*
 * Plain Lombok holder for a code string and a message string.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * token或请求的结果：code为状态码，msg为token、返回报文或错误信息
 */
@Data
public class ResultDTO {

    private String code;

    private String msg;
}
