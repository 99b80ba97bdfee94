/*
 * Declares the server API as Retrofit methods. Retrofit generates the implementation and turns
 * each annotation into part of a request: @Header("token") becomes a header, @Query becomes URL
 * query pairs, @Field a form body, @Part multipart sections, and @Body a converted body. Most
 * methods return an RxJava 1 Observable of HoleMolde, the type MyObserver observes and splits by
 * resp_code. Paths start with a slash, so they resolve against the host root of the base URL, and
 * a null @Query, @Field or @Header argument is skipped rather than sent. Only down uses GET with a
 * full @Url and @Streaming, reading a raw ResponseBody as it arrives and passing its range in a
 * RANGE query parameter.
 */
package com.obnedor.nei.com.NetUtils;

import androidx.annotation.Nullable;

import com.obnedor.nei.com.Moldle.CheckInResponse;
import com.obnedor.nei.com.Moldle.CompanyBean;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.DailyModle;
import com.obnedor.nei.com.Moldle.FilePostBean;
import com.obnedor.nei.com.Moldle.HelpResponse;
import com.obnedor.nei.com.Moldle.HoleBase;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.HolidayResponse;
import com.obnedor.nei.com.Moldle.KnowLedgeBean;
import com.obnedor.nei.com.Moldle.LevelBean;
import com.obnedor.nei.com.Moldle.LinkBean;
import com.obnedor.nei.com.Moldle.MessageDetail;
import com.obnedor.nei.com.Moldle.MessageModle;
import com.obnedor.nei.com.Moldle.MileStoneBean;
import com.obnedor.nei.com.Moldle.PersonBean;
import com.obnedor.nei.com.Moldle.ProcessBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.ScheduleBean;
import com.obnedor.nei.com.Moldle.StageListBean;
import com.obnedor.nei.com.Moldle.StageType;
import com.obnedor.nei.com.Moldle.StageTypeItem;
import com.obnedor.nei.com.Moldle.TrendsModle;
import com.obnedor.nei.com.Moldle.UpdateStageitem;
import com.obnedor.nei.com.Moldle.UserBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitService {
    /**
     * Fetches work logs filtered by name and logDate and paged by page and limit. All four are
     * strings in the query, and any passed as null is dropped from the URL; the POST body stays
     * empty.
     */
    @POST("/workLog/selectAll")
    Observable<HoleMolde<DailyModle>> getOtherDaily(@Header("token") String token,
                                                    @Query("name") String name,
                                                    @Query("logDate") String logDate,
                                                    @Query("page") String page,
                                                    @Query("limit") String limit);

    /**
     * getOther and getSelf take the same paging keys and both parse into HolidayResponse; only the
     * path differs.
     */
    @POST("/holiday/getMyApproveHoliday")
    Observable<HoleMolde<HolidayResponse>> getOther(@Header("token") String token,
                                                    @Query("page") String page,
                                                    @Query("limit") String limit);

    @POST("/holiday/getMyHoliday")
    Observable<HoleMolde<HolidayResponse>> getSelf(@Header("token") String token,
                                                   @Query("page") String page,
                                                   @Query("limit") String limit);

    /**
     * The id is a boxed Integer, so passing null sends no id key at all rather than a zero.
     */
    @POST("/holiday/delete")
    Observable<HoleMolde<Integer>> DeleteHol(@Header("token") String token,
                                             @Query("id") Integer id);

    /**
     * Creates a holiday entry. sendIds and processIds are each a single string value, so whatever
     * list they carry must already be formatted by the caller. The reply is one
     * HolidayResponse.DataBean.
     */
    @POST("/holiday/insert")
    Observable<HoleMolde<HolidayResponse.DataBean>> InsertHoliday(@Header("token") String token,
                                                                  @Query("type") String type,
                                                                  @Query("startTime") String startTime,
                                                                  @Query("endTime") String endTime,
                                                                  @Query("totalTime") String totalTime,
                                                                  @Query("reason") String reason,
                                                                  @Query("sendIds") String sendIds,
                                                                  @Query("processIds") String processIds);

    /**
     * Uses the same keys as InsertHoliday plus id, but without processIds. A field passed as null
     * is left out of the URL, so the server sees only the keys that were given.
     */
    @POST("/holiday/update")
    Observable<HoleMolde<HolidayResponse.DataBean>> UpdateHoliday(@Header("token") String token,
                                                                  @Query("id") Integer id,
                                                                  @Query("type") String type,
                                                                  @Query("startTime") String startTime,
                                                                  @Query("endTime") String endTime,
                                                                  @Query("totalTime") String totalTime,
                                                                  @Query("reason") String reason,
                                                                  @Query("sendIds") String sendIds);

    /**
     * Sends approveStatus as a boxed Integer and approveIdea as text for the given holiday id, and
     * returns the record as HolidayResponse.DataBean.
     */
    @POST("/holiday/approve")
    Observable<HoleMolde<HolidayResponse.DataBean>> Shenpi(@Header("token") String token,
                                                           @Query("id") Integer id,
                                                           @Query("approveStatus") Integer approveStatus,
                                                           @Query("approveIdea") String approveIdea);


    /**
     * Returns the same DataBean type as insert, update and approve, so one model covers all four
     * results.
     */
    @POST("/holiday/getById")
    Observable<HoleMolde<HolidayResponse.DataBean>> getMyHolbyId(@Header("token") String token,
                                                                 @Query("id") Integer id);

    /**
     * Takes no query parameters; the token header is the only input to the request.
     */
    @POST("/helpCategory/getAll")
    Observable<HoleMolde<HelpResponse>> getHelp(@Header("token") String token);

    /**
     * 按RANGE分段下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> down(@Url String url, @Query("RANGE") String range);


    /**
     * Five-argument overload of getKnow, chosen over the token-only one by argument count.
     * knowledgeId, parentId and search narrow the list, and page and limit paginate it.
     */
    @POST("/knowledgeFile/getAll")
    Observable<HoleMolde<KnowLedgeBean>> getKnow(@Header("token") String token,
                                                 @Query("knowledgeId") String knowledgeId,
                                                 @Query("page") String page,
                                                 @Query("limit") String limit,
                                                 @Query("parentId") String parentId,
                                                 @Query("search") String search);

    /**
     * The id is a String here, unlike the Integer ids of the holiday calls, so it is sent exactly
     * as given.
     */
    @POST("/knowledgeFile/getById")
    Observable<HoleMolde<KnowLedgeBean.DataBean>> getKnowFile(@Header("token") String token,
                                                              @Query("id") String id);

    /**
     * 获取分类
     */
    @POST("/processType/getAllByStage")
    Observable<HoleMolde<StageType>> getStage(@Header("token") String token);


    /**
     * Token-only overload of getKnow. Despite the shared name, it posts to a different path and
     * parses into ProgramBean rather than KnowLedgeBean.
     */
    @POST("/knowledge/getAll")
    Observable<HoleMolde<ProgramBean>> getKnow(@Header("token") String token);

    /**
     * Timeline records for one processId, parsed into TrendsModle.
     */
    @POST("/projectMobile/getTimeLineRecord")
    Observable<HoleMolde<TrendsModle>> getTimeline(@Header("token") String token,
                                                   @Query("processId") String processId);


    /**
     * Message lookup by id parses into MessageDetail.DatasBean. The schedule lookup that follows
     * parses into MessageModle.DataBean, so the result type follows the path, not the method name.
     */
    @POST("/message/getMessageById")
    Observable<HoleMolde<MessageDetail.DatasBean>> getMessageById(@Header("token") String token,
                                                                  @Query("id") String id);

    @POST("/schedule/getById")
    Observable<HoleMolde<MessageModle.DataBean>> getById(@Header("token") String token,
                                                         @Query("id") String id);

    /**
     * One user's schedules for a single dayDate, keyed by createId. getByYear below covers a whole
     * year and is keyed by userId instead.
     */
    @POST("/schedule/getMyScheduleByDayDate")
    Observable<HoleMolde<ScheduleBean>> getDayDate(@Header("token") String token,
                                                   @Query("createId") String createId,
                                                   @Query("dayDate") String dayDate);

    @POST("/schedule/getScheduleByYear")
    Observable<HoleMolde<ScheduleBean>> getByYear(@Header("token") String token,
                                                  @Query("userId") String userId,
                                                  @Query("year") String year);

    /**
     * Sends search, page and limit to the message search path; the response model declared here is
     * ScheduleBean.
     */
    @POST("/message/search")
    Observable<HoleMolde<ScheduleBean>> getSearch(@Header("token") String token,
                                                  @Query("search") String searchmsg,
                                                  @Query("page") String Page,
                                                  @Query("limit") String Limit);


    /**
     * The data is typed as Object, so success receives whatever the converter produces, with no
     * specific model.
     */
    @POST("/schedule/deleteById")
    Observable<HoleMolde<Object>> schdeleteById(@Header("token") String token,
                                                @Query("id") String id);

    /**
     * Sends only the message id with no other fields, so the server decides the whole change from
     * that id.
     */
    @POST("/message/updateById")
    Observable<HoleMolde<Object>> updateById(@Header("token") String token,
                                             @Query("id") String id);

    /**
     * The data is typed as Integer, like DeleteHol, DeletePro and DeleteCompany.
     */
    @POST("/message/deleteById")
    Observable<HoleMolde<Integer>> deleteById(@Header("token") String token,
                                              @Query("id") String id);

    /**
     * Creates a schedule entry from title, content, createId, dayDate, startTime and remindTime,
     * all as query strings. Long content is therefore URL-encoded into the request line.
     */
    @POST("/schedule/insert")
    Observable<HoleMolde<ScheduleBean.DataBean>> insertSch(@Header("token") String token,
                                                           @Query("title") String title,
                                                           @Query("content") String content,
                                                           @Query("createId") String createId,
                                                           @Query("dayDate") String dayDate,
                                                           @Query("startTime") String startTime,
                                                           @Query("remindTime") String remindTime);

    /**
     * Same keys as insertSch, except createId is replaced by the id of the entry to change.
     */
    @POST("/schedule/update")
    Observable<HoleMolde<ScheduleBean.DataBean>> updateSch(@Header("token") String token,
                                                           @Query("title") String title,
                                                           @Query("content") String content,
                                                           @Query("id") String id,
                                                           @Query("dayDate") String dayDate,
                                                           @Query("startTime") String startTime,
                                                           @Query("remindTime") String remindTime);


    /**
     * Returns CompanyBean.DataBean, the same type that insertCompany and UpdateCompany send as
     * their body.
     */
    @POST("/companyInfo/getById")
    Observable<HoleMolde<CompanyBean.DataBean>> getComdetail(@Header("token") String token,
                                                             @Query("id") String id);

    /**
     * Loads one user by userId into UserBean, the same model login returns.
     */
    @POST("/sysUser/findOneUser")
    Observable<HoleMolde<UserBean>> findUser(@Header("token") String token,
                                             @Query("userId") String userId);

    /**
     * Sends only name and sex for userId; the reply data is a String.
     */
    @POST("/sysUser/updateUserInfo")
    Observable<HoleMolde<String>> UpdateUser(@Header("token") String token,
                                             @Query("userId") String userId,
                                             @Query("name") String name,
                                             @Query("sex") String sex);

    @Multipart
    @POST("/sysUser/uploadUserFaceFile")
    Observable<HoleMolde<String>> UpdateHeader(@Header("token") String token,
                                               @Query("userId") String userId,
                                               @Part MultipartBody.Part file);

    /**
     * Form-encoded, so oldPwd and newPwd go in the request body rather than the URL, while the
     * token header still travels as a header.
     */
    @FormUrlEncoded
    @POST("/sysUser/changePwd")
    Observable<HoleMolde<Object>> ChangePass(@Header("token") String token,
                                             @Field("oldPwd") String oldPwd,
                                             @Field("newPwd") String newPwd);

    /**
     * The caller's own work logs by logDate, with paging and no name key, unlike getOtherDaily.
     * The next two, getCheckHis and getAttendence, page attendance records; getAttendence is
     * further narrowed by processId, attendanceName and time.
     */
    @POST("/workLog/list")
    Observable<HoleMolde<DailyModle>> getDaily(@Header("token") String token,
                                               @Query("logDate") String logDate,
                                               @Query("page") String page,
                                               @Query("limit") String limit);

    /**
     * 考勤历史
     */
    @POST("/attendance/getAttendance")
    Observable<HoleMolde<CheckInResponse>> getCheckHis(@Header("token") String token,
                                                       @Query("page") String page,
                                                       @Query("limit") String limit);

    /**
     * 工程考勤记录
     */
    @POST("/attendance/getProcessAttendance")
    Observable<HoleMolde<CheckInResponse>> getAttendence(@Header("token") String token,
                                                         @Query("processId") String processId,
                                                         @Query("attendanceName") String attendanceName,
                                                         @Query("time") String time,
                                                         @Query("page") String page,
                                                         @Query("limit") String limit);

    /**
     * Looks up one link file record by id. DeletePerson, which follows, removes a project contact
     * by id.
     */
    @POST("/processLinkFile/getById")
    Observable<HoleMolde<FilePostBean>> QueryFile(@Header("token") String token,
                                                  @Query("id") String id);

    /**
     * 删除联系人
     */
    @POST("/processContact/deleteById")
    Observable<HoleMolde<Integer>> DeletePerson(@Header("token") String token,
                                                @Query("id") String id);

    /**
     * Sends the whole ContactPerson as the request body, serialized by the converter the Retrofit
     * instance was built with, and receives the stored person back.
     */
    @POST("/processContact/update")
    Observable<HoleMolde<ContactBean.DataBean.ContactPerson>> UpdatePerson(@Header("token") String token,
                                                                           @Body ContactBean.DataBean.ContactPerson person);

    /**
     * Has no token header and returns a HoleBase wrapper instead of HoleMolde. MyObserver, which
     * is typed for HoleMolde, therefore cannot observe this call or getAllLevel directly.
     */
    @POST("/getAllById")
    Observable<HoleBase<LevelBean>> getAllDetail(@Query("id") String id,
                                                 @Query("processId") String processId);

    /**
     * Takes no parameters, so Retrofit posts an empty body to this path.
     */
    @POST("/loadOneLevelMenu")
    Observable<HoleBase<LevelBean>> getAllLevel();


    /**
     * 删除工程
     */
    @POST("/processInfo/deleteById")
    Observable<HoleMolde<Integer>> DeletePro(@Header("token") String token,
                                             @Query("id") String id);


    /**
     * Token-only contact list. getPerson below narrows contacts to one processId and returns the
     * same ContactBean; DeletePro just above deletes a project by id.
     */
    @POST("/processContact/getConstructContact")
    Observable<HoleMolde<ContactBean>> getPerList(@Header("token") String token
    );

    /**
     * The id is a primitive int, so unlike a boxed Integer it can never be null and is always
     * added to the query.
     */
    @POST("/holiday/getConstructContactById")
    Observable<HoleMolde<ContactBean>> getPersList(@Header("token") String token,
                                                   @Query("id") int id);

    /**
     * Sends a PersonBean.DataBean as the body but parses the reply as
     * ContactBean.DataBean.ContactPerson, the type UpdatePerson uses.
     */
    @POST("/processContact/insert")
    Observable<HoleMolde<ContactBean.DataBean.ContactPerson>> addPerson(@Header("token") String token,
                                                                        @Body PersonBean.DataBean person);

    /**
     * 工程类型获取
     */
    @POST("/processStage/getByTypeId")
    Observable<HoleMolde<StageType>> getProType(@Header("token") String token,
                                                @Query("typeId") int typeId);

    /**
     * 获取阶段树状图
     */
    @POST("/processType/getLinkByTree")
    Observable<HoleMolde<String>> getTree(@Header("token") String token,
                                          @Query("typeId") String typeId);

    /**
     * Posts to the same path as getStage but keeps the data as a String instead of parsing it into
     * StageType. getTree above likewise returns a String for its typeId, and getProType sends
     * typeId as a primitive int.
     */
    @POST("/processType/getAllByStage")
    Observable<HoleMolde<String>> getType(@Header("token") String token);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/login")
    Observable<HoleMolde<UserBean>> login(@Field("username") String userName,
                                          @Field("password") String password);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/login")
    MyCallBack<HoleMolde<UserBean>> loginCall(@Field("username") String userName,
                                              @Field("password") String password);


    /**
     * Same path and parameters as schdeleteById, but declared with MyCallBack as its return type.
     */
    @POST("/schedule/deleteById")
    MyCallBack<HoleMolde<Object>> schdeleteByIdCall(@Header("token") String token,
                                                    @Query("id") String id);

    /**
     * Same path and id parameter as updateById, declared with MyCallBack as its return type.
     */
    @POST("/message/updateById")
    MyCallBack<HoleMolde<Object>> updateByIdCall(@Header("token") String token,
                                                 @Query("id") String id);

    /**
     * Same path and id parameter as deleteById, declared with MyCallBack as its return type.
     */
    @POST("/message/deleteById")
    MyCallBack<HoleMolde<Integer>> deleteByIdCall(@Header("token") String token,
                                                  @Query("id") String id);

    /**
     * Messages for receiveId, filtered by isRead and search and paged. getMyMessage below sends
     * the same keys.
     */
    @POST("/message/getMyMessage")
    MyCallBack<HoleMolde<MessageModle>> getMyMessageCall(@Header("token") String token,
                                                     @Query("receiveId") String userid,
                                                     @Query("isRead") String Read,
                                                     @Query("search") String searchmsg,
                                                     @Query("page") String Page,
                                                     @Query("limit") String Limit);

    @POST("/message/getMyMessage")
    Observable<HoleMolde<MessageModle>> getMyMessage(@Header("token") @Nullable String token,
                                                     @Query("receiveId") String userid,
                                                     @Query("isRead") String Read,
                                                     @Query("search") String searchmsg,
                                                     @Query("page") String Page,
                                                     @Query("limit") String Limit);


    /**
     * The Java parameter is named projectID, but the server receives it under the query key
     * processId.
     */
    @POST("/processContact/getProcessContact")
    Observable<HoleMolde<ContactBean>> getPerson(@Header("token") String token,
                                                 @Query("processId") String projectID);

    /**
     * getLinks and getStageLink both return LinkBean for a processId, but from different paths.
     */
    @POST("/processLink/getProcessLink")
    Observable<HoleMolde<LinkBean>> getLinks(@Header("token") String token,
                                             @Query("processId") String processID);

    /**
     * Config items for a linkId. getByLinkSon further down calls the child variant of this path
     * with the same key.
     */
    @POST("/processLinkConfig/getAllBylinkId")
    Observable<HoleMolde<StageTypeItem>> getByLink(@Header("token") String token,
                                                   @Query("linkId") String linkId);

    /**
     * Milestones for one processId, parsed into MileStoneBean.
     */
    @POST("/processCourse/getByProcessId")
    Observable<HoleMolde<MileStoneBean>> getMile(@Header("token") String token,
                                                 @Query("processId") String processId);


    /**
     * Plan data for one processId, parsed into ProcessBean.
     */
    @POST("/processPlanDetail/getProcessPlanGantt")
    Observable<HoleMolde<ProcessBean>> getProess(@Header("token") String token,
                                                 @Query("processId") String processId);


    @POST("/processStage/getProcessLinkList")
    Observable<HoleMolde<LinkBean>> getStageLink(@Header("token") String token,
                                                 @Query("processId") String processId);

    /**
     * Token-only permission check; the reply data is a plain String.
     */
    @POST("/processInfo/checkPermissions")
    Observable<HoleMolde<String>> getPermission(@Header("token") String token);


    /**
     * Narrows links by both processId and stageId, returning StageTypeItem like getByLink.
     */
    @POST("/processStage/getProcessLinkByStageId")
    Observable<HoleMolde<StageTypeItem>> getStageType(@Header("token") String token,
                                                      @Query("processId") String processId,
                                                      @Query("stageId") String stageId);

    /**
     * The Java parameter is named recordId, but the server receives it under the query key linkId.
     */
    @POST("/processLinkConfig/getAllChildBylinkId")
    Observable<HoleMolde<StageTypeItem>> getByLinkSon(@Header("token") String token,
                                                      @Query("linkId") String recordId);

    /**
     * Paged record list narrowed by processId, stageId and linkId; any of the three passed as null
     * is omitted.
     */
    @POST("/processLinkRecord/getAll")
    Observable<HoleMolde<StageListBean>> getStageAll(@Header("token") String token,
                                                     @Query("processId") String processId,
                                                     @Query("stageId") String stageId,
                                                     @Query("linkId") String linkId,
                                                     @Query("page") String page,
                                                     @Query("limit") String limit);

    /**
     * Has no token header. page is a primitive int that Retrofit turns into its decimal string, so
     * page 1 goes out as page=1.
     */
    @POST("/processLinkRecord/getAllListByLink")
    Observable<HoleMolde<StageListBean>> getSon(@Query("processId") String processId,
                                                @Query("linkId") String linkId,
                                                @Query("page") int page,
                                                @Query("limit") String limit);

    /**
     * Gets one record by id. getByLinksChild below is the child-record variant with the same id
     * key.
     */
    @POST("/processLinkRecord/getLinkRecordById")
    Observable<HoleMolde<UpdateStageitem>> getByLinks(@Header("token") String token,
                                                      @Query("id") String recordId);

    @POST("/processLinkRecord/getLinkRecordChildById")
    Observable<HoleMolde<UpdateStageitem>> getByLinksChild(@Header("token") String token,
                                                           @Query("id") String recordId);

    /**
     * This lookup and the next use the key recordId, not id as in the two calls above, and both
     * parse into UpdateStageitem.
     */
    @POST("/processLinkVerify/getLinkRecordChildAndVerifyByIdToAndroid")
    Observable<HoleMolde<UpdateStageitem>> getDetial(@Header("token") String token,
                                                     @Query("recordId") String recordId);

    @POST("/processLinkVerify/getLinkRecordAndVerifyById")
    Observable<HoleMolde<UpdateStageitem>> byLinkDetail(@Header("token") String token,
                                                        @Query("recordId") String recordId);

    /**
     * Updates a record. record is a single string value that is URL-encoded into the query along
     * with the ids and processName, so a large record makes a long URL.
     */
    @POST("/processLinkRecord/updateRecordMap")
    Observable<HoleMolde<StageListBean.DataBean>> Updatemap(@Header("token") String token,
                                                            @Query("id") String id,
                                                            @Query("processId") String processId,
                                                            @Query("processName") String processName,
                                                            @Query("stageId") String stageId,
                                                            @Query("typeId") String typeId,
                                                            @Query("linkId") String linkId,
                                                            @Query("record") String record);

    /**
     * Despite the generic name, this removes only link records at this path.
     */
    @POST("/processLinkRecord/deleteById")
    Observable<HoleMolde<Integer>> Delete(@Header("token") String token,
                                          @Query("id") String id);

    /**
     * Same keys as Updatemap, except there is no id.
     */
    @POST("/processLinkRecord/insertRecordMap")
    Observable<HoleMolde<StageListBean.DataBean>> insertmap(@Header("token") String token,
                                                            @Query("processId") String processId,
                                                            @Query("processName") String processName,
                                                            @Query("stageId") String stageId,
                                                            @Query("typeId") String typeId,
                                                            @Query("linkId") String linkId,
                                                            @Query("record") String record);

    /**
     * The query keys are userId, page, limit, isEnd and search, in that order. The Java parameter
     * names differ from these keys, so arguments must be matched to the keys by position.
     */
    @POST("/processInfo/getAll")
    Observable<HoleMolde<ProgramBean>> getAll(@Header("token") String token,
                                              @Query("userId") String condition,
                                              @Query("page") String leader,
                                              @Query("limit") String start,
                                              @Query("isEnd") String end,
                                              @Query("search") String stageId);

    /**
     * The Java name sbuID maps to the query key id.
     */
    @POST("/processInfo/getById")
    Observable<HoleMolde<ProgramBean.DataBean>> queryDetail(@Header("token") String token,
                                                            @Query("id") String sbuID);

    /**
     * The token header is the last parameter; Retrofit ignores parameter order and goes only by
     * each annotation. The record content travels in the query under record.
     */
    @POST("/processLinkRecord/updateRecordChildMap")
    Observable<HoleMolde<Object>> UpdateChild(@Query("processId") String projectID,
                                              @Query("linkId") String typeSelectId,
                                              @Query("record") String Json,
                                              @Query("id") String id,
                                              @Header("token") String token);

    /**
     * 企业信息
     */
    @POST("/companyInfo/getAll")
    Observable<HoleMolde<CompanyBean>> getCompany(@Header("token") String token,
                                                  @Query("companyType") String type,
                                                  @Query("userId") String user,
                                                  @Query("page") String pagenum,
                                                  @Query("limit") String limit,
                                                  @Query("search") String search

    );

    /**
     * Uploads a file for a linkId, where the Java parameter is named recordId, and the file part
     * must carry its own name. UploadLinkFile further down adds processId to the same kind of
     * request.
     */
    @Multipart
    @POST("/processLinkFile/upload")
    Observable<HoleMolde<FilePostBean>> UploadRecord(@Header("token") String token,
                                                     @Query("linkId") String recordId,
                                                     @Part MultipartBody.Part file);

    /**
     * GETurl and Fileurl both return FilePostBean for an id: GETurl from the link file path,
     * Fileurl from the knowledge file path.
     */
    @POST("/processLinkFile/getFileUrl")
    Observable<HoleMolde<FilePostBean>> GETurl(@Header("token") String token,
                                               @Query("id") String id);

    @POST("/knowledgeFile/getFileUrl")
    Observable<HoleMolde<FilePostBean>> Fileurl(@Header("token") String token,
                                                @Query("id") String id);

    /**
     * Inserts under processId, processName, typeId, stageId and linkId. The reply parses into
     * StageTypeItem, unlike insertmap, which returns StageListBean.DataBean.
     */
    @POST("/processLinkRecord/insertRecord")
    Observable<HoleMolde<StageTypeItem>> InsertRecord(@Header("token") String token,
                                                      @Query("processId") String projectId,
                                                      @Query("processName") String processName,
                                                      @Query("typeId") String typeId,
                                                      @Query("stageId") String stageId,
                                                      @Query("linkId") String typeSelectId,
                                                      @Query("record") String record);

    /**
     * Same keys as UpdateChild but without id, and again with the token header last.
     */
    @POST("/processLinkRecord/insertRecordChildMap")
    Observable<HoleMolde<Object>> InsertChild(@Query("processId") String projectID,
                                              @Query("linkId") String typeSelectId,
                                              @Query("record") String Json,
                                              @Header("token") String token);

    /**
     * Submits verifyStatus and verifyIdea for recordId, both as strings, and returns the record as
     * UpdateStageitem.
     */
    @POST("/processLinkVerify/insert")
    Observable<HoleMolde<UpdateStageitem>> Verify(@Header("token") String token,
                                                  @Query("recordId") String recordId,
                                                  @Query("verifyStatus") String verifyStatus,
                                                  @Query("verifyIdea") String verifyIdea
    );

    /**
     * Sends fifteen query values after the token: the fourteen keys of insertPro plus id. Any null
     * value is dropped, so fields left null are simply not sent.
     */
    @POST("/processInfo/update1")
    Observable<HoleMolde<ProgramBean.DataBean>> UpdateOne(@Header("token") String token,
                                                          @Query("id") String id,
                                                          @Query("number") String number,
                                                          @Query("name") String name,
                                                          @Query("typeId") String typeId,
                                                          @Query("typeName") String typeName,
                                                          @Query("totalBudget") String totalBudget,
                                                          @Query("leader") String leader,
                                                          @Query("personCharge") String personCharge,
                                                          @Query("phone") String phone,
                                                          @Query("email") String email,
                                                          @Query("buildTarget") String buildTarget,
                                                          @Query("buildContent") String buildContent,
                                                          @Query("isChild") String isChild,
                                                          @Query("processId") String processId,
                                                          @Query("processName") String processName
    );


    /**
     * 环节文件上传
     */
    @Multipart
    @POST("/processLinkFile/uploadLinkFile")
    Observable<HoleMolde<FilePostBean>> UploadLinkFile(@Header("token") String token,
                                                       @Query("linkId") String LinkId,
                                                       @Query("processId") String ProcessId,
                                                       @Part MultipartBody.Part file);


    /**
     * 考勤上传
     */
    @Multipart
    @POST("/attendance/add")
    Observable<HoleMolde<CheckInResponse.DataBean>> AddCheck(@Header("token") String token,
                                                             @Query("processId") String processID,
                                                             @Query("processName") String ProcessName,
                                                             @Query("coordinate") String coordinate,
                                                             @Query("address") String address,
                                                             @Part MultipartBody.Part file);


    /**
     * Each role is sent as an id plus a name: constructId with construct, designId with design,
     * and the same for build, manager and supervisor. AddCheck above is multipart, sending
     * processID, processName, coordinate and address as query values alongside the file part.
     */
    @POST("/processInfo/update2")
    Observable<HoleMolde<ProgramBean.DataBean>> UpdateTwo(@Header("token") String token,
                                                          @Query("id") String id,
                                                          @Query("constructId") String constructId,
                                                          @Query("construct") String construct,
                                                          @Query("designId") String designId,
                                                          @Query("design") String design,
                                                          @Query("buildId") String buildId,
                                                          @Query("build") String build,
                                                          @Query("managerId") String managerId,
                                                          @Query("manager") String manager,
                                                          @Query("supervisorId") String supervisorId,
                                                          @Query("supervisor") String supervisor
    );

    /**
     * Sends only the id and a single links string.
     */
    @POST("/processInfo/update3")
    Observable<HoleMolde<ProgramBean.DataBean>> UpdateThree(@Header("token") String token,
                                                            @Query("id") String id,
                                                            @Query("links") String links
    );

    //插入工程项目信息
    @POST("/processInfo/insert")
    Observable<HoleMolde<ProgramBean.DataBean>> insertPro(@Header("token") String token,
                                                          @Query("number") String number,
                                                          @Query("name") String name,
                                                          @Query("typeId") String typeId,
                                                          @Query("typeName") String typeName,
                                                          @Query("totalBudget") String totalBudget,
                                                          @Query("leader") String leader,
                                                          @Query("personCharge") String personCharge,
                                                          @Query("phone") String phone,
                                                          @Query("email") String email,
                                                          @Query("buildTarget") String buildTarget,
                                                          @Query("buildContent") String buildContent,
                                                          @Query("isChild") String isChild,
                                                          @Query("processId") String processId,
                                                          @Query("processName") String processName
    );

    /**
     * insertCompany and UpdateCompany send the whole CompanyBean.DataBean as the body through the
     * Retrofit converter, and both return the stored record.
     */
    @POST("/companyInfo/insert")
    Observable<HoleMolde<CompanyBean.DataBean>> insertCompany(@Header("token") String token,
                                                              @Body CompanyBean.DataBean company);


    @POST("/companyInfo/update")
    Observable<HoleMolde<CompanyBean.DataBean>> UpdateCompany(@Header("token") String token,
                                                              @Body CompanyBean.DataBean company);

    /**
     * Deletes a company by id, with the same Integer data type as the other id-based deletes
     * above.
     */
    @POST("/companyInfo/delete")
    Observable<HoleMolde<Integer>> DeleteCompany(@Header("token") String token,
                                                 @Query("id") String id);
}
