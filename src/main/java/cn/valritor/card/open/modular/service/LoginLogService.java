package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.LoginLog;
import cn.valritor.card.open.modular.mapper.LoginLogMapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 登录日志 服务实现类
 * </p>
 *
 */
@Service
public class LoginLogService extends ServiceImpl<LoginLogMapper, LoginLog> {

    /**
     * 获取登录日志列表
     *
     * @param page 分页对象
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param logName 日志名称
     * @return 日志列表
     */
    public List<Map<String, Object>> getLoginLogs(Page page, String beginTime, String endTime, String logName) {
        return this.baseMapper.getLoginLogs(page, beginTime, endTime, logName);
    }

}
