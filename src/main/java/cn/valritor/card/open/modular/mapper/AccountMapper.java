/*
 * Reads and updates accounts through MyBatis-Plus, with the @Param names serving as the SQL
 * parameter names; BaseMapper supplies the single-row CRUD methods.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.Account;
import cn.valritor.card.open.modular.model.AccountDto;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 账号 Mapper 接口
 */
public interface AccountMapper extends BaseMapper<Account> {

    /**
     * Pages account rows as maps; the Page carries the page number and size, as built by
     * LayuiPageFactory.defaultPage, and the other arguments are search filters.
     */
    Page<Map<String, Object>> selectAccounts(@Param("page") Page page, @Param("accountName") String accountName,
                                             @Param("blocName") String blocName, @Param("appId") String appId,
                                             @Param("ecId") String ecId);

    Account getByAccountName(@Param("accountName") String accountName);

    List<Account> getByAppId(@Param("appId") String appId);

    /**
     * Sets the deleted flag for every listed id in one statement and returns the affected row
     * count.
     */
    int setDeleted(@Param("accountIds") String[] accountIds, @Param("deleted") Integer deleted);

    List<AccountDto> selectAllAccounts();

    List<Map<String, Object>> getAllAccountMap();
}
