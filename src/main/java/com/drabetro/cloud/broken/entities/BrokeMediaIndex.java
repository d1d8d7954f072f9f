package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/** The order of the tip-off editor's media, handed through its pickers (the editor itself is not in the tree). */
public class BrokeMediaIndex implements Serializable
{
}
