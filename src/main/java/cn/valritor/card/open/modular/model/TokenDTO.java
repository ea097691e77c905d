/*
 * Lombok holder for a single token string.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * API返回的token
 */
@Data
public class TokenDTO {

    private String token;
}
