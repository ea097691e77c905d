/*
 * Builds and updates Card entities from a DTO. Both paths copy all three numbers and reset
 * checkResult to the unchecked code, and creation also sets deleted to 0.
 */
package cn.valritor.card.open.modular.factory;

import cn.valritor.card.open.constants.state.CardCheckResult;
import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.modular.entity.Card;
import cn.valritor.card.open.modular.model.CardDto;

/**
 * 物联网卡的创建工厂
 */
public class CardFactory {

    public static Card createCard(CardDto cardDto) {
        Card card = new Card();
        card.setMsisdn(cardDto.getMsisdn());
        card.setIccid(cardDto.getIccid());
        card.setImsi(cardDto.getImsi());
        card.setCheckResult(CardCheckResult.CARD_CHECK_RESULT_UNCHECKED.getCode());
        card.setDeleted(Integer.valueOf(ManagerStatus.NORMAL.getCode()));
        return card;
    }

    /**
     * 修改卡号后卡需要重新校验
     */
    public static Card editCard(CardDto cardDto, Card oldCard) {
        // Unlike AccountFactory.editAccount, this changes oldCard itself and returns it, and null
        // numbers in the DTO overwrite the stored ones.
        oldCard.setMsisdn(cardDto.getMsisdn());
        oldCard.setIccid(cardDto.getIccid());
        oldCard.setImsi(cardDto.getImsi());
        // Any edit resets the check result, even when the numbers are unchanged.
        oldCard.setCheckResult(CardCheckResult.CARD_CHECK_RESULT_UNCHECKED.getCode());
        return oldCard;
    }
}
