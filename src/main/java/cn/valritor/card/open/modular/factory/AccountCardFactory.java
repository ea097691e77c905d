/*
 * Builds a new AccountCard from a DTO's account and card ids. It leaves the id null for the
 * database to fill and marks the link as not deleted.
 */
package cn.valritor.card.open.modular.factory;

import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.modular.entity.AccountCard;
import cn.valritor.card.open.modular.model.AccountCardDto;

/**
 * 账号与卡关联的创建工厂
 */
public class AccountCardFactory {

    public static AccountCard createAccountCard(AccountCardDto accountCardDto) {
        AccountCard accountCard = new AccountCard();
        accountCard.setAccountId(accountCardDto.getAccountId());
        accountCard.setCardId(accountCardDto.getCardId());
        // ManagerStatus codes are strings, so "0" is parsed here into the integer 0.
        accountCard.setDeleted(Integer.valueOf(ManagerStatus.NORMAL.getCode()));
        return accountCard;
    }
}
