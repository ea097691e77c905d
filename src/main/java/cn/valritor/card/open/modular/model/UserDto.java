/*
 * User data from requests; UserFactory copies it into new users and overlays its non-null fields,
 * except account and password, on edits.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

/**
 * 用户的传输类
 */
@Data
public class UserDto {

    private Long userId;

    private String account;

    private String password;

    private String name;

    private String userType;

    private String ids;

    private Long groupId;

    private Long accountId;
}
