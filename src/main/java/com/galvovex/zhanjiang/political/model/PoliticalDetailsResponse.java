package com.galvovex.zhanjiang.political.model;

/** A political request's answer the ask form is told of but does not read. */
public class PoliticalDetailsResponse
{
}
