/*
 * Pairs one card id with one account id, and Lombok generates the accessors, equals and toString.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * 账号与卡关联的传输类
 */
@Data
public class AccountCardDto {

    private Long cardId;

    private Long accountId;
}
