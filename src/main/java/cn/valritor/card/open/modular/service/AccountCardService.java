/*
 * Keeps the link rows between accounts and cards. updateAccountCard treats the card id as the key:
 * an existing link for the card is moved to the given account, and otherwise a new link is built
 * through AccountCardFactory and inserted. findByAccountId lists the links that still point at an
 * account.
 */
package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.AccountCard;
import cn.valritor.card.open.modular.factory.AccountCardFactory;
import cn.valritor.card.open.modular.mapper.AccountCardMapper;
import cn.valritor.card.open.modular.model.AccountCardDto;
import cn.stylefeng.roses.core.util.ToolUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AccountCardService extends ServiceImpl<AccountCardMapper, AccountCard> {

    /**
     * 修改物联网卡账号信息
     * @param accountId 账号id
     * @param cardId 卡id
     */
    public void updateAccountCard(Long accountId,Long cardId){
        // Upsert keyed on the card. If a link exists, only its account id changes and the row is
        // updated in place. If none exists, a DTO carrying both ids is turned into a new entity
        // and saved, so each call leaves the card linked to accountId.
        AccountCard accountCard = baseMapper.findByCardId(cardId);
        if (ToolUtil.isNotEmpty(accountCard)){
            accountCard.setAccountId(accountId);
            this.updateById(accountCard);
        }else{
            AccountCardDto accountCardDto = new AccountCardDto();
            accountCardDto.setCardId(cardId);
            accountCardDto.setAccountId(accountId);
            AccountCard insertAccountCard = AccountCardFactory.createAccountCard(accountCardDto);
            this.save(insertAccountCard);
        }
    }

    /**
     * AccountService.deleteAccounts uses this lookup to refuse deleting accounts that still have
     * cards.
     */
    public List<AccountCard> findByAccountId(Long accountId){
        return baseMapper.findByAccountId(accountId);
    }
}
