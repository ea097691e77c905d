/*
 * A link row in account_card tying one account to one card. AccountCardFactory creates it from the
 * two ids with deleted set to 0, and the database assigns accountCardId.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 账号与物联网卡关联
 */
@Data
@TableName("account_card")
public class AccountCard implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "account_card_id", type = IdType.AUTO)
    private Long accountCardId;

    /**
     * 账号id
     */
    private Long accountId;

    /**
     * 卡id
     */
    private Long cardId;

    /**
     * 删除标记
     */
    private Integer deleted;
}
