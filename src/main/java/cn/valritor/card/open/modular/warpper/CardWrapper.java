/*
 * Decorates account-card row maps before they are returned to a controller. Each constructor hands
 * single, list or paged data to the base wrapper, and wrapTheMap adds a readable form of the
 * numeric checkResult field to each map.
 */
package cn.valritor.card.open.modular.warpper;

import cn.valritor.card.open.constants.factory.ConstantFactory;
import cn.stylefeng.roses.core.base.warpper.BaseControllerWrapper;
import cn.stylefeng.roses.kernel.model.page.PageResult;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

public class CardWrapper  extends BaseControllerWrapper {

    public CardWrapper(Map<String, Object> single) {
        super(single);
    }

    public CardWrapper(List<Map<String, Object>> multi) {
        super(multi);
    }

    public CardWrapper(Page<Map<String, Object>> page) {
        super(page);
    }

    public CardWrapper(PageResult<Map<String, Object>> pageResult) {
        super(pageResult);
    }

    @Override
    protected void wrapTheMap(Map<String, Object> map) {
        // Casts checkResult to Integer, so a value stored as another numeric type fails with
        // ClassCastException. The text is looked up through ConstantFactory.
        map.put("checkResultString", ConstantFactory.me().getCheckResult((Integer)map.get("checkResult")));
    }
}
