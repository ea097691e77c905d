package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.AccountCard;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 账号与物联网卡关联 Mapper 接口
 */
public interface AccountCardMapper extends BaseMapper<AccountCard> {

    /**
     * 卡所属账号的关联（未删除）
     */
    AccountCard findByCardId(@Param("cardId") Long cardId);

    /**
     * 账号下所有卡的关联（未删除）
     */
    List<AccountCard> findByAccountId(@Param("accountId") Long accountId);

    /**
     * 这些卡所属的账号id（去重）
     */
    List<Long> findByCardIds(@Param("cardIds") String[] cardIds);
}
