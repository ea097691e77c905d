/*
 * Queries the API access log rows that LogTaskFactory inserts; rows are written through the
 * BaseMapper insert.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.ApiOperationLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * api接口访问日志 Mapper 接口
 */
public interface ApiOperationLogMapper extends BaseMapper<ApiOperationLog> {

    /**
     * Returns one page of log rows as maps; the time bounds are passed as strings, and succeed
     * uses the same string form the log task stores.
     */
    List<Map<String, Object>> getApiOperationLogs(@Param("page") Page page, @Param("account") String account,
                                                  @Param("beginTime") String beginTime, @Param("endTime") String endTime,
                                                  @Param("apiName") String apiName, @Param("succeed") String succeed);
}
