package com.dalberio.callteacher.http;

import com.dalberio.callteacher.bean.MoreFilter;
import com.dalberio.callteacher.bean.Teacher;

/**
 * POST请求
 */
public interface CallTeacherPostApi {
    /**
     * 筛选教师
     * @param subject
     * @param sort
     * @param state
     * @param teachMode
     * @param mMoreFilter
     * @param pageSize
     * @param pageNum
     */
    Teacher[] filterForTeachers(String subject, int sort, String state, int teachMode, MoreFilter mMoreFilter, int pageSize, int pageNum) throws Exception;



    /**
     * 提交找老师信息
     * @throws Exception
     */
    boolean submitPrivateTeachersInfo() throws Exception;

}
