/*
 * Declares lookups that turn stored ids, codes and status values into display text: user names and
 * accounts, menus, dictionary entries, and many card, group, voice and SMS status labels. Most
 * methods take a String or Long key and return a String. getMenuByCode returns a Menu entity, and
 * findInDict returns a list of Dict entities. Many per-status methods share names with enums in
 * the state package, such as getBusinessResultType and BusinessResultType. getCheckResult takes an
 * Integer, as CardCheckResult.getDescription does.
 */
package cn.valritor.card.open.constants.factory;

import cn.valritor.card.open.modular.entity.Dict;
import cn.valritor.card.open.modular.entity.Menu;

import java.util.List;

/**
 * 常量生产工厂的接口

 */
public interface IConstantFactory {

    /**
     * 根据用户id获取用户姓名
     *
     */
    String getUserNameById(Long userId);

    /**
     * 根据用户id获取用户账号（登录名）
     *
     */
    String getUserAccountById(Long userId);
    
    /**
     * 根据用户id获取用户账号（登录名）
     *
     */
    String getUserAccountByIds(String userIds);

    /**
     * 根据菜单id获取菜单名称
     *
     */
    String getMenuNames(String menuIds);

    /**
     * 根据菜单id获取菜单名称
     *
     */
    String getMenuName(Long menuId);

    /**
     * 根据编号获取菜单
     *
     */
    Menu getMenuByCode(String code);

    /**
     * 获取菜单名称
     *
     */
    String getMenuNameByCode(String code);

    /**
     * 获取菜单名称通过编号
     *
     */
    Long getMenuIdByCode(String code);

    /**
     * 获取字典
     *
     */
    String getDictName(Long dictId);
    
    /**
     * 获取字典
     *
     */
    String getDictsByName(String name, String code);
    
    /**
     * 获取字典
     *
     */
    String getDictNameByCode(String code);

    /**
     * 获取状态
     *
     */
    String getStatusName(String status);

    /**
     * 获取菜单状态
     *
     */
    String getMenuStatusName(String status);

    /**
     * 获取字典列表
     *
     */
    List<Dict> findInDict(Long id);

    /**
     * 获取缓存的值
     */
    String getCacheObject(String para);

    /**
     * 获取群组类型
     * */
    String getGroupType(String para);

    /**
     * 获取区间范围
     * */
    String getThresRange(String para);

    /**
     * 获取CalledLock名称
     * */
    String getCalledLock(String para);

    /**
     * 获取群组VoiceWhiteStatusName
     * */
    String getGroupVoiceWhiteStatusName(String para);

    /**
     *  获取群组OfferingTypeName
     * */
    String getGroupOfferingTypeNameName(String para);

    /**
     * 获取群组getGroupPaymentModeName
     * */
    String getGroupPaymentModeName(String para);

    /**
     * 获取名称CardBasicInfoStatusName
     * */
    String getCardBasicInfoStatus(String para);

    /**
     * 获取名称CardOnOffStatusName
     * */
    String getCardOnOffStatus(String para);

    /**
     * 获取名称ServiceType
     * */
    String getServiceType(String para);

    /**
     * 获取名称ServiceStatus
     * */
    String getServiceStatus(String para);

    /**
     * 获取名称getBusinessCardType
     * */
    String getBusinessCardType(String para);

    /**
     * 获取名称BusinessResultType
     * */
    String getBusinessResultType(String para);
    /**
     * 获取名称CardBindStatus
     * */
    String getCardBindStatus(String para);

    /**
     * 语音是否白名单
     * */
    String getSmartVoiceWhiteStatus(String para);

    /**
     * 获取语音限制状态名称
     */
    String getSmartVoiceLimitStatus(String para);

    /**
     * 获取语音锁定状态名称
     */
    String getSmartVoiceLockStatus(String para);

    /**
     * 获取离线在线状态名称
     */
    String getCardOnlineStatus(String para);

    /**
     * 获取APN状态名称
     */
    String getCardApnStatus(String para);

    /**
     * 获取名称
     */
    String getCardDescStatus(String para);

    /**
     * 获取名称CardTargetStatusName
     */
    String getCardTargetStatus(String para);

    /**
     * 获取校验结果
     */
    String getCheckResult(Integer para);

    /**
     * This is the only lookup that takes Object, so callers may pass a code of any type; the
     * interface sets no rule on how it is converted.
     */
    String getEncodeTypeName(Object code);

    String getSmsTypeName(String para);

    String getPushStatusName(String para);

    /**
     * It shares its name with the MsgFmtName enum, whose getName maps format values such as "8" to
     * a UCS2 label.
     */
    String getMsgFmtName(String para);

    /**
     * It shares its name with TpUdhiName, which defines only the values "0" and "1".
     */
    String getTpUdhiName(String para);
    
}
