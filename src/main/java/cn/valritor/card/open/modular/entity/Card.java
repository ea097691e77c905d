/*
 * Entity for the card table, holding a card's three numbers, its check result code and its
 * deletion flag. CardFactory sets checkResult to the unchecked code whenever a card is created or
 * its numbers are edited, and the database assigns cardId.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 物联网卡
 */
@Data
@TableName("card")
public class Card implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "card_id", type = IdType.AUTO)
    private Long cardId;

    /**
     * 号码
     */
    private String msisdn;

    /**
     * 集成电路卡识别码
     */
    private String iccid;

    /**
     * 国际移动用户识别码
     */
    private String imsi;

    /**
     * 校验结果
     */
    private Integer checkResult;

    /**
     * 删除标记
     */
    private Integer deleted;

    /**
     * 创建时间
     */
    private Date createTime;
}
