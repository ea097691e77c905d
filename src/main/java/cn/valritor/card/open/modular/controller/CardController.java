/*
 * Serves the card-management pages and JSON endpoints under /card. Page handlers return template
 * paths built on PREFIX. Data handlers check their arguments, hand the work to CardService,
 * UserService and AccountCardService, and return ResponseData or Layui page info. Listing passes
 * the filter results through CardWrapper before paging, and CSV import parses the upload into
 * CardImportDto rows before passing them with the target account id to the service. Template
 * download streams a classpath file from the download directory.
 */
package cn.valritor.card.open.modular.controller;

import cn.valritor.card.open.annotion.Permission;
import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.AccountCard;
import cn.valritor.card.open.modular.entity.Card;
import cn.valritor.card.open.modular.log.LogObjectHolder;
import cn.valritor.card.open.modular.mapper.AccountCardMapper;
import cn.valritor.card.open.modular.model.CardDto;
import cn.valritor.card.open.modular.model.CardImportDto;
import cn.valritor.card.open.modular.service.AccountCardService;
import cn.valritor.card.open.modular.service.CardService;
import cn.valritor.card.open.modular.service.UserService;
import cn.valritor.card.open.modular.warpper.CardWrapper;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.util.OpenCsvUtil;
import cn.stylefeng.roses.core.base.controller.BaseController;
import cn.stylefeng.roses.core.reqres.response.ResponseData;
import cn.stylefeng.roses.core.reqres.response.SuccessResponseData;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.RequestEmptyException;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 卡信息控制器
 */
@Controller
@RequestMapping("/card")
public class CardController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(CardController.class);

    /**
     * Ends with a slash, so view names are appended directly, e.g. PREFIX + "card.html" gives
     * /modular/system/card/card.html.
     */
    private static String PREFIX = "/modular/system/card/";

    @Autowired
    private CardService cardService;

    @Autowired
    private UserService userService;

    @Autowired
    private AccountCardService accountCardService;

    /**
     * 卡信息首页
     */
    @RequestMapping("")
    public String index() {
        return PREFIX + "card.html";
    }

    /**
     * 获取卡信息列表
     */
    @Permission
    @RequestMapping("/list")
    @ResponseBody
    public Object list(@RequestParam(required = false) String blocName,
                       @RequestParam(required = false) String ecId,
                       @RequestParam(required = false) String account,
                       @RequestParam(required = false)String msisdn,
                       @RequestParam(required = false)String iccid,
                       @RequestParam(required = false)String imsi,
                       @RequestParam(required = false) Integer checkResult) {

        // All seven filters are optional and passed through unchanged, null when absent, so the
        // service alone decides how each narrows the query.
        Page<Map<String, Object>> cards = cardService.selectCards(blocName, ecId, account, msisdn, iccid, imsi, checkResult);
        // The raw page of row maps goes through CardWrapper before LayuiPageFactory turns it into
        // the table's page format.
        Page wrapped = new CardWrapper(cards).wrap();
        return LayuiPageFactory.createPageInfo(wrapped);
    }

    /**
     * 跳转到添加卡信息
     * 进入卡信息添加页面
     */
    @Permission
    @RequestMapping("/card_add")
    public String addView() {
        return PREFIX + "card_add.html";
    }

    /**
     * 跳转到修改卡信息
     * 进入卡信息编辑页面
     */
    @Permission
    @RequestMapping("/card_edit")
    public String cardEdit(@RequestParam Long cardId) {
        // A null id stops here with REQUEST_NULL instead of reaching getById.
        if (ToolUtil.isEmpty(cardId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        Card card = cardService.getById(cardId);
        // The loaded card is handed only to LogObjectHolder; nothing is put in a model, so the
        // edit page gets no card data from this handler.
        LogObjectHolder.me().set(card);
        return PREFIX + "card_edit.html";
    }

    /**
     * 跳转到导入卡信息
     * 进入卡信息导入页面
     */
    @Permission
    @RequestMapping("/card_import")
    public String importView() {
        return PREFIX + "card_import.html";
    }

    /**
     * 新增卡信息
     * 添加单张卡
     */
    @Permission
    @RequestMapping("/add")
    @ResponseBody
    public ResponseData add(CardDto cardDto) {
        cardService.addCard(cardDto);
        return SUCCESS_TIP;
    }

    /**
     * 检测用户是否具有操作权限，并返回卡对应信息
     * @param cardId
     */
    @RequestMapping("/getCardInfo")
    @ResponseBody
    public SuccessResponseData getCardInfo(@RequestParam Long cardId) {
        // This handler has no @Permission. A null id throws RequestEmptyException, and access is
        // then checked by assertAuth for the logged-in user id before any card data is read.
        if (ToolUtil.isEmpty(cardId)) {
            throw new RequestEmptyException();
        }
        // 校验当前用户权限
        userService.assertAuth(LoginContextHolder.getContext().getUserId());
        Map<String, Object> cardMap = cardService.getCardInfo(cardId);

        //获得受让方账号
        AccountCardMapper accountCardMapper = accountCardService.getBaseMapper();
        // The card's account-card relation is looked up by card id and its account id is stored as
        // otherAccountId, so the map returned by getCardInfo must accept new entries.
        AccountCard accountCard = accountCardMapper.findByCardId(cardId);
        cardMap.put("otherAccountId", accountCard.getAccountId());

        return new SuccessResponseData(cardMap);
    }


    /**
     * 修改卡信息
     */
    @Permission
    @RequestMapping("/edit")
    @ResponseBody
    public ResponseData edit(CardDto cardDto) {
        cardService.editCard(cardDto);
        return SUCCESS_TIP;
    }

    /**
     * 删除卡信息
     * 批量删除卡
     */
    @Permission
    @RequestMapping("/delete")
    @ResponseBody
    public ResponseData delete(@RequestParam String cardIds) {
        if (ToolUtil.isEmpty(cardIds)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        cardService.deleteCards(cardIds);
        return SUCCESS_TIP;
    }

    /**
     * 传入卡id，批量校验卡信息
     */
    @RequestMapping("/check")
    @ResponseBody
    public ResponseData check(@RequestParam String cardIds) throws IOException {
        // No @Permission here; the raw cardIds string goes to checkCards, whose ResponseData is
        // returned as is.
        if (ToolUtil.isEmpty(cardIds)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }

        return cardService.checkCards(cardIds);
    }


    /**
     * 卡信息导入
     */
    @Permission
    @RequestMapping(value = "/import", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData importFile(MultipartFile file, @RequestParam Long accountId) {

        if (ToolUtil.isEmpty(file) || ToolUtil.isEmpty(accountId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }

        List<CardImportDto> cardImportDtoList = new ArrayList<>();
        try {
            // 读取文件
            cardImportDtoList = OpenCsvUtil.fileToList(file, CardImportDto.class);
        } catch (Exception e) {
            // Any parsing failure, whatever its type, is reported as FILE_READING_ERROR; on
            // success the empty list above is replaced by the parsed rows.
            throw new ServiceException(BizExceptionEnum.FILE_READING_ERROR);
        }
        return cardService.importCards(cardImportDtoList, accountId);
    }

    /**
     * 卡信息导入模板下载
     */
    @RequestMapping("/download")
    @ResponseBody
    public void download(HttpServletResponse response, @RequestParam String fileName) throws Exception {
        // 只提供download目录下的模板
        Path path = Paths.get("download", fileName).normalize();
        // normalize collapses "..", and Path.startsWith compares whole name elements. So
        // "../application.yml" becomes "application.yml", fails the check and raises
        // FILE_NOT_FOUND, while "card.csv" becomes download/card.csv and passes.
        if (!path.startsWith("download")) {
            throw new ServiceException(BizExceptionEnum.FILE_NOT_FOUND);
        }
        // The normalized relative path is resolved on the classpath, and try-with-resources closes
        // all three streams when the copy ends or fails.
        try (InputStream inputStream = ClassUtils.getDefaultClassLoader().getResourceAsStream(path.toString());
             BufferedInputStream bis = new BufferedInputStream(inputStream);
             OutputStream out = response.getOutputStream()) {
            // Headers are set before the first byte is written, so they still reach the client;
            // only the last path element is used as the attachment name.
            response.setCharacterEncoding("utf-8");
            response.setContentType("application/x-download");
            response.setHeader("Content-disposition", "attachment;filename=\""+path.getFileName()+"\"");

            byte[] bytes = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((count = bis.read(bytes, 0, bytes.length)) > 0) {
                out.write(bytes, 0, count);
            }
        }
    }
}
