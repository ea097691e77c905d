/*
 * A snapshot of the logged-in user, built by AuthServiceImpl.login and stored through
 * SessionManager under the session token. permissions is the set that hasPermission matches paths
 * against exactly.
 */
package cn.valritor.card.open.context.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 当前登录用户信息
 */
@Data
public class LoginUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String account;

    private String name;

    /**
     * 用户的系统模块（字典，含code）
     */
    private List<Map<String, Object>> systemTypes;

    /**
     * 用户可访问的资源路径
     */
    private Set<String> permissions;
}
