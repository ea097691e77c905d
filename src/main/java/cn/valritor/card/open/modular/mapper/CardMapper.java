/*
 * Maps IoT cards: paged search, batch updates by id or card number, soft deletion, and lookups by
 * card number, including within groups. cardType selects which number column, msisdn, iccid or
 * imsi, a cardNum is matched against.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.Card;
import cn.valritor.card.open.modular.model.CardDto;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 物联网卡 Mapper 接口
 */
public interface CardMapper extends BaseMapper<Card> {

    /**
     * Returns a page of card rows as maps; checkResult filters by check outcome, and the string
     * arguments narrow the rows by the columns they name.
     */
    Page<Map<String, Object>> selectCards(@Param("page") Page page, @Param("blocName") String blocName,
                                          @Param("ecId") String ecId, @Param("accountId") String accountId,
                                          @Param("msisdn") String msisdn, @Param("iccid") String iccid,
                                          @Param("imsi") String imsi, @Param("checkResult") Integer checkResult);

    /**
     * 按卡号（cardType：msisdn、iccid或imsi）更新校验结果
     */
    int updateCardsStatusByCardNum(@Param("cardNums") String[] cardNums, @Param("cardType") String cardType,
                                   @Param("checkResult") Integer checkResult);

    List<Card> selectCardsByCardIds(@Param("cardIds") String[] cardIds);

    /**
     * Updates one card matched by its card id and returns the affected row count.
     */
    int updateByCardId(Card card);

    /**
     * Sets the deleted flag for all listed card ids at once.
     */
    int setDeleted(@Param("cardIds") String[] cardIds, @Param("deleted") Integer deleted);

    /**
     * 卡信息，带所属账号id和账号卡关联id
     */
    CardDto findByCardId(@Param("cardId") Long cardId);

    /**
     * 按卡号（cardType：msisdn、iccid或imsi）查找未删除的卡
     */
    Card findCard(@Param("cardNum") String cardNum, @Param("cardType") String cardType);

    /**
     * 卡组（逗号分隔的id）中卡号为cardNum的卡
     */
    List<Card> findCardInGroup(@Param("groupIds") String groupIds, @Param("cardType") String cardType,
                               @Param("cardNum") String cardNum);
}
