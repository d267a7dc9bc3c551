package com.galdetor.forum.entity.baiduflow;

/**
 * Filter sent as the body of an information-flow request.
 */
public class BaiduInfoFlowParameter {
}
