/*
 * Carries account fields between layers; Lombok @Data generates the accessors, equals, hashCode
 * and toString for all six fields.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * 账号的传输类
 */
@Data
public class AccountDto {

    private Long accountId;

    private String accountName;

    private String blocName;

    private String appId;

    private String password;

    private String ecId;
}
