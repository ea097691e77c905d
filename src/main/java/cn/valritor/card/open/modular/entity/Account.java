/*
 * MyBatis-Plus entity for the account table, one row per enterprise account with its application
 * credentials and group number. accountId is generated by the database, and AccountFactory sets
 * deleted to the integer ManagerStatus code 0 when it creates a row.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 账号（EC企业账号）
 */
@Data
@TableName("account")
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "account_id", type = IdType.AUTO)
    private Long accountId;

    /**
     * 账号名称
     */
    private String accountName;

    /**
     * 集团名称
     */
    private String blocName;

    /**
     * 应用id
     */
    private String appId;

    /**
     * 应用密码
     */
    private String password;

    /**
     * 集团编号
     */
    private String ecId;

    /**
     * 删除标记
     */
    private Integer deleted;

    /**
     * 创建时间
     */
    private Date createTime;
}
