/*
 * A row of api_operation_log recording one API call: the caller's account, the API name, the
 * request parameters, the result and when it was created. succeed is text rather than a flag,
 * matching the LogSucceed message that ApiBizLogType.valueOf yields for filtering.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * api接口访问日志
 */
@Data
@TableName("api_operation_log")
public class ApiOperationLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "log_id", type = IdType.AUTO)
    private Long logId;

    /**
     * 操作账号
     */
    private String account;

    /**
     * 接口名称
     */
    private String apiName;

    /**
     * 请求参数
     */
    private String reqParams;

    /**
     * 是否成功
     */
    private String succeed;

    /**
     * 返回结果
     */
    private String result;

    /**
     * 创建时间
     */
    private Date createTime;
}
