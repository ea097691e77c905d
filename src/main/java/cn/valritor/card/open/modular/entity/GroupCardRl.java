/*
 * A link row in group_card_rl placing one card in one card group. groupId and cardId hold Group
 * and Card ids, and deleted holds the link's deletion flag.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 卡组与物联网卡关联
 */
@Data
@TableName("group_card_rl")
public class GroupCardRl implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "group_card_id", type = IdType.AUTO)
    private Long groupCardId;

    /**
     * 卡组id
     */
    private Long groupId;

    /**
     * 卡id
     */
    private Long cardId;

    /**
     * 删除标记
     */
    private Integer deleted;
}
