package com.drabetro.cloud.broken.entities;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/** A consult question in the member's followed list. */
public class NewBrokeItem extends ConsultNewsItem
{
}
