package com.alsazo.claimbenefit.bean

/**
 * Every list starts empty, and non-null types forbid assigning null.
 */
class ClaimBenifitData {
    var ClaimStatusList = ArrayList<ClaimStatusData>()
    var VideoDataList = ArrayList<VideoBean>()
    var ImageDataList = ArrayList<ImageBean>()
    var SampleImageDataList=ArrayList<SampleImageBean>()
    var SampleVideoDataList=ArrayList<SampleVideoBean>()
}
