/*
 * Groups the five Data lists of a claim response, each bound to its JSON key.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

class ClaimBenifitData {
    /**
     * Each list starts empty, so an absent key still yields an empty list.
     */
    @SerializedName("ClaimStatusList") var claimStatusList = ArrayList<ClaimStatusData>()
    @SerializedName("VideoDataList") var videoDataList = ArrayList<VideoBean>()
    @SerializedName("ImageDataList") var imageDataList = ArrayList<ImageBean>()
    @SerializedName("SampleImageDataList") var sampleImageDataList=ArrayList<SampleImageBean>()
    @SerializedName("SampleVideoDataList") var sampleVideoDataList=ArrayList<SampleVideoBean>()
}
