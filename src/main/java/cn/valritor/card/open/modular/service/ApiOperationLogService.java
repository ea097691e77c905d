/*
 * Thin service over ApiOperationLogMapper that returns API operation log rows as maps for one
 * page. The page and the filters (account, time range, API name, success flag) are passed straight
 * to the mapper.
 */
package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.ApiOperationLog;
import cn.valritor.card.open.modular.mapper.ApiOperationLogMapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class ApiOperationLogService extends ServiceImpl<ApiOperationLogMapper, ApiOperationLog> {

    /**
     * 查询api操作日志
     */
    public List<Map<String, Object>> getApiOperationLogs(Page page, String account, String beginTime, String endTime,
                                                         String apiName, String succeed) {
        return this.baseMapper.getApiOperationLogs(page, account, beginTime, endTime, apiName, succeed);
    }
}
