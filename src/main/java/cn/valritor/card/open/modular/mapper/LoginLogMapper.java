/*
 * Pages the login log as maps, filtered by a time range given as strings and by a log name;
 * inserts come from BaseMapper.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.LoginLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 登录日志 Mapper 接口
 */
public interface LoginLogMapper extends BaseMapper<LoginLog> {

    List<Map<String, Object>> getLoginLogs(@Param("page") Page page, @Param("beginTime") String beginTime,
                                           @Param("endTime") String endTime, @Param("logName") String logName);
}
