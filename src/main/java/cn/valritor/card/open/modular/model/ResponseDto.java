/*
 * Generic reply envelope; result holds typed entries, such as CardNumDto, when parsed with
 * JsonUtil.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

import java.util.List;

/**
 * API的返回报文：status为"0"表示成功
 */
@Data
public class ResponseDto<T> {

    private String status;

    private String message;

    private List<T> result;
}
