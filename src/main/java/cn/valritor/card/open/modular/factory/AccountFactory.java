/*
 * Builds Account entities from a page DTO. createAccount copies the matching properties, then
 * clears accountId so the database assigns one, and sets deleted to 0. editAccount layers the DTO
 * onto a copy of the stored account.
 */
package cn.valritor.card.open.modular.factory;

import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.modular.entity.Account;
import cn.valritor.card.open.modular.model.AccountDto;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

/**
 * 账号的创建工厂
 */
public class AccountFactory {

    public static Account createAccount(AccountDto accountDto) {
        Account account = new Account();
        BeanUtil.copyProperties(accountDto, account);
        // The id is cleared after the copy, so an id sent in the DTO cannot choose the new row's
        // key.
        account.setAccountId(null);
        account.setDeleted(Integer.valueOf(ManagerStatus.NORMAL.getCode()));
        return account;
    }

    /**
     * 在原账号的副本上用页面提交的非空字段覆盖（原账号保持不变）
     */
    public static Account editAccount(AccountDto accountDto, Account oldAccount) {
        Account account = new Account();
        BeanUtil.copyProperties(oldAccount, account);
        // Null DTO fields keep the old values, so a DTO with only accountName set changes just the
        // name.
        BeanUtil.copyProperties(accountDto, account, CopyOptions.create().setIgnoreNullValue(true));
        return account;
    }
}
