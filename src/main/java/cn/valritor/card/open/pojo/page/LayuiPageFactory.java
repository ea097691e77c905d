/*
 * Bridges layui table paging and MyBatis-Plus. defaultPage reads page and limit from the current
 * request into a Page, and createPageInfo wraps a finished query's total and records for the
 * table.
 */
package cn.valritor.card.open.pojo.page;

import cn.stylefeng.roses.core.util.HttpContext;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.servlet.http.HttpServletRequest;

/**
 * layui table的分页参数（page、limit）与分页结果的工厂
 */
public class LayuiPageFactory {

    /**
     * 从当前请求获取分页参数，默认第1页，每页20条
     */
    public static Page defaultPage() {
        HttpServletRequest request = HttpContext.getRequest();
        int limit = 20;
        int page = 1;
        // Without a current request the defaults stand; for ?page=3&limit=50 the result is page 3
        // with 50 rows.
        if (request != null) {
            String limitString = request.getParameter("limit");
            String pageString = request.getParameter("page");
            if (limitString != null && !limitString.isEmpty()) {
                // A non-numeric value throws NumberFormatException instead of falling back to the
                // default.
                limit = Integer.parseInt(limitString);
            }
            if (pageString != null && !pageString.isEmpty()) {
                page = Integer.parseInt(pageString);
            }
        }
        return new Page(page, limit);
    }

    public static LayuiPageInfo createPageInfo(IPage page) {
        LayuiPageInfo result = new LayuiPageInfo();
        result.setCount(page.getTotal());
        result.setData(page.getRecords());
        return result;
    }
}
