/*
 * Hands a page of account row maps to BaseControllerWrapper, and its wrapTheMap leaves each row
 * untouched.
 */
package cn.valritor.card.open.modular.warpper;

import cn.stylefeng.roses.core.base.warpper.BaseControllerWrapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

/**
 * 账号列表的包装
 */
public class AccountWrapper extends BaseControllerWrapper {

    public AccountWrapper(Page<Map<String, Object>> page) {
        super(page);
    }

    @Override
    protected void wrapTheMap(Map<String, Object> map) {
        // 列表的字段已由AccountMapper.selectAccounts选定，无需包装
    }
}
