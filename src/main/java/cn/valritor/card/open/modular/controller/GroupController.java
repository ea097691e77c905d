/*
 * Serves card-group pages and JSON endpoints under /group. Page handlers put ids or counts into
 * the Spring Model and return template paths; data handlers check required arguments and delegate
 * to GroupService, CardService and GroupCardRlService. Adding a card to a group first resolves the
 * card through CardService by type and number, then checks group membership before a group-card
 * relation is written. Bulk import sorts each CSV entry into repeated, unknown or importable, adds
 * the importable cards in one batch and returns the three counts.
 */
package cn.valritor.card.open.modular.controller;

import cn.valritor.card.open.annotion.Permission;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.Card;
import cn.valritor.card.open.modular.entity.Group;
import cn.valritor.card.open.modular.service.CardService;
import cn.valritor.card.open.modular.service.GroupCardRlService;
import cn.valritor.card.open.modular.service.GroupService;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.pojo.page.LayuiPageInfo;
import cn.valritor.card.open.util.OpenCsvUtil;
import cn.stylefeng.roses.core.base.controller.BaseController;
import cn.stylefeng.roses.core.reqres.response.ResponseData;
import cn.stylefeng.roses.core.reqres.response.SuccessResponseData;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 卡组控制器
 */
@Controller
@RequestMapping("/group")
public class GroupController extends BaseController {

    /**
     * No trailing slash, so each view name starts with "/", e.g. PREFIX + "/group.html".
     */
    private static String PREFIX = "/modular/system/group";

    /**
     * One SuccessResponseData is created once and shared by every handler in this class that
     * returns SUCCESS_TIP; as a static field it hides any same-named field inherited from
     * BaseController.
     */
    protected static SuccessResponseData  SUCCESS_TIP = new SuccessResponseData();

    @Autowired
    private GroupService groupService;

    @Autowired
    private CardService cardService;

    @Autowired
    private GroupCardRlService groupCardRlService;

    /**
     * SUM and CARD_SUM name Model attributes for the user and card pages, while the three count
     * keys below name entries in the import result map.
     */
    private static final String SUM = "sum";

    private static final String CARD_SUM = "cardSum";

    private static final String FAIL_COUNT = "failCount";

    private static final String REPEAT_COUNT = "repeatCount";

    private static final String SUCCESS_COUNT = "successCount";

    /**
     * 卡组首页
     */
    @RequestMapping("")
    public String index() {
        return PREFIX + "/group.html";
    }

    /**
     * 查询条件：
     * 首页：无条件
     * 按卡组搜索
     * 按卡号搜索
     * 按卡组或卡号搜索
     */
    @Permission
    @RequestMapping("/list")
    @ResponseBody
    public Object list(@RequestParam(required = false) String groupName,
                       @RequestParam(required = false)String msisdn,
                       @RequestParam(required = false)String iccid,
                       @RequestParam(required = false)String imsi) {

        // Filters are tried in order: a group name wins over any card identifier, and the
        // identifiers are used only when no group name is given.
        if (ToolUtil.isNotEmpty(groupName)) {
            Page<Map<String, Object>> groups = groupService.selectGroups(groupName);
            return LayuiPageFactory.createPageInfo(groups);
        } else {
            // 输入卡号或者iccid或者imsi
            if (ToolUtil.isNotEmpty(msisdn) ||  ToolUtil.isNotEmpty(iccid) ||  ToolUtil.isNotEmpty(imsi)) {
                // The three identifiers go to verifyCardInfo together; when no card matches, an
                // empty Page is wrapped so the table still gets a zero-row response.
                Card card = cardService.verifyCardInfo(msisdn,iccid,imsi);
                if (null == card) {
                    Page<Map<String, Object>> groups = new Page<>();
                    return LayuiPageFactory.createPageInfo(groups);
                }
                // Unlike the other branches, this result is returned without passing through
                // LayuiPageFactory.
                return groupService.selectGroupByCardId(card.getCardId());
            }
            // 先不传条件
            Page<Map<String, Object>> groups = groupService.selectGroups(groupName);
            return LayuiPageFactory.createPageInfo(groups);
        }
    }

    /**
     * 跳转到添加卡组
     */
    @Permission
    @RequestMapping("/group_add")
    public String addGroup() {
        return PREFIX + "/group_add.html";
    }

    /**
     * 新增卡组
     */
    @Permission
    @RequestMapping("/add")
    @ResponseBody
    public ResponseData add(Group group) {
        groupService.addGroup(group);
        return SUCCESS_TIP;
    }

    /**
     * 跳转到修改卡组
     */
    @Permission
    @RequestMapping("/group_edit")
    public String groupEdit(@RequestParam("groupId") Long groupId, Model model) {

        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }

        // Only the id goes into the Model; the group itself is not loaded here, and the detail
        // endpoint below returns it by id.
        model.addAttribute("groupId", groupId);
        return PREFIX + "/group_edit.html";
    }

    /**
     * 查询卡组信息
     */
    @RequestMapping("/detail")
    @ResponseBody
    public ResponseData detail(@RequestParam Long groupId) {

        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        Group group = groupService.getById(groupId);
        // getById's result is wrapped in ResponseData.success with no further checks.
        return ResponseData.success(group);
    }

    /**
     * 修改卡组
     */
    @Permission
    @RequestMapping("/edit")
    @ResponseBody
    public ResponseData edit(Group group) {
        groupService.editGroup(group);
        return SUCCESS_TIP;
    }

    /**
     * 删除卡组
     * 批量删除卡组
     */
    @Permission
    @RequestMapping("/delete")
    @ResponseBody
    public ResponseData delete(@RequestParam String groupIds) {
        if (ToolUtil.isEmpty(groupIds)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        groupService.deleteGroup(groupIds);
        return SUCCESS_TIP;
    }

    /**
     * 获取所有卡组的列表
     */
    @RequestMapping("/listGroup")
    @ResponseBody
    public LayuiPageInfo listGroup(@RequestParam(value = "userId",required = false) Long userId) {
        // userId is optional and passed through, null when absent.
        return groupService.listGroup(userId);
    }

    /**
     * 查看卡组的管理用户
     *
     * @param groupId 卡组id
     */
    @RequestMapping("/group_user/{groupId}")
    public String groupUser(@PathVariable("groupId") String groupId, Model model) {
        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }

        // 获取卡组对应的用户数量
        Integer groupUserCount = groupService.getGroupUserCountByGroupId(groupId);

        // groupId comes from the path as a string and reaches both the service and the view
        // unchanged; the user count is exposed to the page under the sum key.
        model.addAttribute("groupId", groupId);
        model.addAttribute(SUM, groupUserCount);
        return PREFIX + "/group_user.html";
    }

    /**
     * 根据卡组id获取对应的用户信息
     */
    @RequestMapping("/referenceUser")
    @ResponseBody
    public LayuiPageInfo getUserInfoByGroupId(@RequestParam String groupId) {

        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }

        return groupService.referenceUser(groupId);
    }


    /**
     *  【进入卡组信息管理】查询此组下全部卡
     */
    @RequestMapping("/mgr_card/{groupId}")
    public String groupManagerCard(@PathVariable("groupId") String groupId, Model model) {

        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        // 查询此卡组对应的所有卡
        LayuiPageInfo layuiPageInfo = groupService.getGroupCards(groupId, null, null,
                null);

        // The whole card list is fetched with all three card filters null only to read its count,
        // which the page receives as cardSum next to groupId.
        model.addAttribute(CARD_SUM, layuiPageInfo.getCount());
        model.addAttribute("groupId", groupId);
        return PREFIX + "/group_card.html";
    }


    /**
     *  根据卡组id获取对应的卡组卡信息
     */
    @RequestMapping("/groupCards")
    @ResponseBody
    public LayuiPageInfo getGroupCardsByGroupId(@RequestParam String groupId,
                                                @RequestParam(required = false)String msisdn,
                                                @RequestParam(required = false)String iccid,
                                                @RequestParam(required = false)String imsi) {
        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        // The optional msisdn, iccid and imsi filters are forwarded as given, null when absent.
        return groupService.getGroupCards(groupId, msisdn, iccid, imsi);
    }

    /**
     * 跳转到在卡组添加卡
     */
    @Permission
    @RequestMapping("/group_card_add")
    public String toAddGroupCard(@RequestParam String groupId, Model model) {

        if (ToolUtil.isEmpty(groupId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        model.addAttribute("groupId", groupId);
        return PREFIX + "/group_card_add.html";
    }

    /**
     * 在已创建卡组添加卡
     */
    @Permission
    @RequestMapping("/card_add")
    @ResponseBody
    public ResponseData addGroupCard(@RequestParam String groupId,
                                     @RequestParam String cardType,
                                     @RequestParam String cardNum) {

        // All three parameters are required, and cardType and cardNum are passed together to both
        // lookups below.
        if (ToolUtil.isEmpty(groupId) || ToolUtil.isEmpty(cardType) || ToolUtil.isEmpty(cardNum)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        // 查询系统中对应的卡
        Card card = cardService.findCard(cardType, cardNum);
        // The card must already exist in the system; an unknown number is rejected with
        // CARD_NOT_EXIT_IN_SYSTEM before group membership is checked.
        if (null == card) {
            throw new ServiceException(BizExceptionEnum.CARD_NOT_EXIT_IN_SYSTEM);
        }

        // 查看在该卡组是否已有该卡号
        List<Card> cardInGroups = cardService.findCardInGroup(groupId, cardType, cardNum);
        // When the card is already in the group, no relation is written, yet the handler still
        // reports success, so repeated calls add the card only once.
        if (ToolUtil.isEmpty(cardInGroups)) {
            // 给卡组添加卡
            groupCardRlService.addGroupCardRl(card.getCardId(), groupId);
        }

        return ResponseData.success();
    }

    /**
     *  删除卡组中的卡，实现解绑
     */
    @Permission
    @RequestMapping("/card_delete")
    @ResponseBody
    public ResponseData deleteGroupCards(@RequestParam String groupCardIds) {
        if (ToolUtil.isEmpty(groupCardIds)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        // The id string is passed whole to the service; only an empty one is rejected here.
        groupCardRlService.deleteGroupCards(groupCardIds);
        return SUCCESS_TIP;
    }

    /**
     * 跳转到向卡组导入卡
     */
    @Permission
    @RequestMapping("/group_card_import")
    public String toImportGroupCard() {
        return PREFIX + "/group_card_import.html";
    }


    /**
     * 将文件中的卡信息导入对应卡组
     * 导入规则：
     * 1、卡信息录入系统：不存在、存在
     * 2、对应卡组内存在、不存在
     */
    @Permission
    @RequestMapping(value = "/card_import", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData importFile(MultipartFile file,
                                   @RequestParam String groupId,
                                   @RequestParam String cardType) {

        // file, groupId and cardType are all required; an empty one fails with REQUEST_NULL before
        // the file is read.
        if (ToolUtil.isEmpty(file) || ToolUtil.isEmpty(groupId) || ToolUtil.isEmpty(cardType)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }

        try {
            // 读取文件
            int failCount = 0; // 卡信息未录入系统的数量
            int repeatCount = 0; // 卡信息在所在卡组内已经存在的数量
            List<String> groupCardList = OpenCsvUtil.fileToListNoColumn(file);

            // 检验文件里面是否有重复卡数据
            Set<String> groupCardSet = new HashSet<>(groupCardList);
            // Duplicates within the file are counted as the size difference between the list and
            // its HashSet, then dropped. E.g. lines A, A, A, B give 4 - 2 = 2 repeats, and only A
            // and B are looked up.
            int repeatInSet = groupCardList.size() - groupCardSet.size();
            if (repeatInSet > 0) {
                repeatCount += repeatInSet; // 重复的数量，导入时被删除
            }

            List<Long> importCardIdList = new ArrayList<>();

            // 检验是否重复卡，是否在库内
            for (String groupCard : groupCardSet) {
                // 检验卡是否在该卡组
                List<Card> cardInGroups = cardService.findCardInGroup(groupId, cardType, groupCard);
                // Each distinct number is first checked against the group; a number already there
                // counts as a repeat and is never looked up in the system, so it cannot add to
                // failCount.
                if (ToolUtil.isNotEmpty(cardInGroups)) {
                    repeatCount++;
                    continue;
                }
                // 查询卡是否在系统内
                Card card = cardService.findCard(cardType, groupCard);
                // A number that is not in the group and is unknown to the system counts as a
                // failure; otherwise its card id is queued. E.g. lines A, A, B, C, with B already
                // in the group and C unknown, give repeatCount 2, failCount 1 and successCount 1.
                if (null == card) {
                    failCount++;
                    continue;
                }

                importCardIdList.add(card.getCardId());
            }

            // 批量添加卡组卡
            if (importCardIdList.size() > 0) {
                // All queued ids are added in one batch call, which is skipped when none qualify;
                // because the loop walks a HashSet, the ids are queued in no defined order.
                groupCardRlService.batchAddGroupCard(importCardIdList, groupId);
            }

            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put(FAIL_COUNT, failCount);
            resultMap.put(REPEAT_COUNT, repeatCount);
            // successCount is the number of ids handed to the batch, so failCount + repeatCount +
            // successCount equals the number of entries read from the file.
            resultMap.put(SUCCESS_COUNT, importCardIdList.size());

            SuccessResponseData data = SuccessResponseData.success();
            data.setData(resultMap);
            return data;

        } catch (Exception e) {
            // Any exception in the block, including one from the lookups or the batch insert, is
            // reported as FILE_READING_ERROR, so counts are returned only when every step
            // succeeds.
            throw new ServiceException(BizExceptionEnum.FILE_READING_ERROR);
        }
    }

    /**
     * 导入模板下载
     */
    @RequestMapping("/download")
    public void download(HttpServletResponse response, @RequestParam String fileName) throws Exception {
        // 只提供download目录下的模板
        Path path = Paths.get("download", fileName).normalize();
        // After normalize, Path.startsWith compares whole name elements, so a name that climbs out
        // of the download directory with ".." fails and raises FILE_NOT_FOUND.
        if (!path.startsWith("download")) {
            throw new ServiceException(BizExceptionEnum.FILE_NOT_FOUND);
        }
        // try-with-resources closes the classpath stream, its buffer and the response stream;
        // headers are set before any write, so they are still sent.
        try (InputStream inputStream = ClassUtils.getDefaultClassLoader().getResourceAsStream(path.toString());
             BufferedInputStream bis = new BufferedInputStream(inputStream);
             OutputStream out = response.getOutputStream()) {
            response.setCharacterEncoding("utf-8");
            response.setContentType("application/x-download");
            response.setHeader("Content-disposition", "attachment;filename=\""+path.getFileName()+"\"");

            byte[] bytes = new byte[1024];
            int count = 0;
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while ((count = bis.read(bytes, 0, bytes.length)) > 0) {
                out.write(bytes, 0, count);
            }
        }
    }
}
