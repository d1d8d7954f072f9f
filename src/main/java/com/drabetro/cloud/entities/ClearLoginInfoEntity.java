package com.drabetro.cloud.entities;

/** Posted when the session has ended elsewhere: subscribers drop the stored login. */
public class ClearLoginInfoEntity
{
}
