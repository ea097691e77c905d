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

    private String email;

    private String phone;

    private String userType;

    private String status;

    private String ids;

    private Long groupId;

    private Long accountId;
}
